#!/bin/sh
# Test opener: logs what the desktop was asked to open.
echo "opened: $*" >> "$(dirname "$0")/opened.log"
